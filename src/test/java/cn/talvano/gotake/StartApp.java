package cn.talvano.gotake;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the stand-in server, then the launcher intent under Robolectric.
 * With -Dgotake.account=ID the account is logged in beforehand (token saved), so the app lands on
 * MainActivity; without it, on LoginActivity. Saves a screenshot of that screen to
 * target/start.png and prints the activity's name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.server();
        String account = System.getProperty("gotake.account", "");
        if (!account.isEmpty()) {
            Host.loggedIn(account);
        }
        Activity screen = Host.launch();
        Host.settle();

        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getName() + " (" + png.getAbsolutePath() + ")");
    }
}
