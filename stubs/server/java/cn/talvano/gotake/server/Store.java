// Stand-in for the app's backend: its one in-memory store. It starts from the stand-in's own
// configuration file (standin.json beside this class on the class path: channels, starting
// accounts, group-trip templates) and holds what the app creates: accounts, tokens, SMS codes,
// uploaded files, posts, follows, likes/favourites, comments and group trips. Route groups add their
// own collections here.
// Tasks and points (TaskRoutes): the task configuration, each account's points, check-in streak,
// the day's watched videos and award records; "today" comes from the clock field.
package cn.talvano.gotake.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class Account {
        public String id;
        public String mobile;
        public String password;
        public String nickName;
        /** Relative to fileBaseUrl, like every file url the app shows. */
        public String headImg;
        public String profile;
        public String province;
        public String city;
        public String age;
        public int gender;
        public boolean lcVip;
        public String inviterId;
        /** The post the account shows as its representative work (setMagnumOpus). */
        public String magnumOpusId;
        /** The stand-in's own record: this account owes no real-name fee (config; default false: it owes it). */
        public boolean feePaid;
        /** The face check was reported done (checkVerify). */
        public boolean realName;
        /** The balance group trips are paid from (config gives the opening balance; default 0). */
        public BigDecimal balance = BigDecimal.ZERO;
    }

    public static class Channel {
        public int id;
        public String title;
        /** 1 follow feed, 2 picture grid, 3 travel (has leaves), 4 grid leaf, 5 list leaf: as HomeFragment and TravelParentFragment read it. */
        public int channelType;
        /** The parent channel of a leaf, else null. */
        public Integer parentId;
        /** A channel that picture albums can be published into (/app/channel/album). */
        public boolean album;
        /** What /app/picture-album/home lists: "following", "all", "travel", "trips", else the channel's own posts. */
        public String feed;
    }

    public static class FileItem {
        public int id;
        public String ownerId;
        public String filename;
        public String contentType;
        /** Relative to fileBaseUrl. */
        public String url;
        public byte[] bytes;
    }

    public static class Post {
        public String id;
        public String authorId;
        /** 1 picture album, 2 travel guide (the app's workType). */
        public int workType;
        public Integer channelId;
        public String title;
        public String description;
        public List<Integer> fileIds = new ArrayList<>();
        public boolean draft;
        public int viewsCount;
        public long seq;
        public String createTime;
        /** A travel guide's parts (PublishRoutes). */
        public String traffic;
        public String accommodation;
        public String tips;
        public List<String> path = new ArrayList<>();
    }

    public static class Follow {
        /** The id a fans list shows (FollowModel.id) and markAsRead takes. */
        public int id;
        public String followerId;
        public String followingId;
        public boolean read;
        public String createTime;
    }

    /** A like (recordType 1) or a favourite (recordType 2) of a work. */
    public static class Like {
        public String accountId;
        public String authorId;
        public String workId;
        public int workType;
        public int recordType;
        public boolean read;
        public String createTime;
    }

    public static class Comment {
        public String id;
        public String accountId;
        public String prodId;
        public int prodType;
        public String parentId;
        public String beReplyAccountId;
        public String content;
        public String picture;
        public boolean read;
        public long seq;
        public String createTime;
    }

    /** The stand-in's own task configuration: the seven check-in days' points, the day's video chances and their points. */
    public static class TaskConfig {
        public List<Integer> signInRewards = new ArrayList<>();
        public int videoChances;
        public int videoReward;
    }

    /** An account's points: balance, check-in streak, the day's watched videos and every award (oldest first). */
    public static class Points {
        public int coins;
        public LocalDate lastSignIn;
        /** The day of the seven-day round that lastSignIn was (1..7). */
        public int streak;
        public LocalDate videoDay;
        public int videosOnVideoDay;
        public final List<Award> awards = new ArrayList<>();
    }

    /** One award: recordType "1" check-in, "2" reward video (MingxiModel). */
    public static class Award {
        public String recordType;
        public int coinVal;
        public String createTime;
    }

    private static class Config {
        List<Channel> channels = new ArrayList<>();
        List<Account> accounts = new ArrayList<>();
        TaskConfig tasks = new TaskConfig();
        List<Template> templates = new ArrayList<>();
        List<Level> teamLevels = new ArrayList<>();
        List<Reason> feedbackTemplates = new ArrayList<>();
    }

    private static class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    /** How long an issued SMS code stays good. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    public final List<Channel> channels = new ArrayList<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<Integer, FileItem> files = new LinkedHashMap<>();
    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final List<Follow> follows = new ArrayList<>();
    public final List<Like> likes = new ArrayList<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    public TaskConfig tasks;
    public final Map<String, Points> points = new HashMap<>();
    /** "Today" for check-in and video chances: the server's clock; a test may set another in-process. */
    public Clock clock = Clock.systemDefaultZone();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Integer> sequences = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** A store holding what the configuration file names. */
    public static Store fromConfig() {
        Store store = new Store();
        try (InputStream in = Store.class.getResourceAsStream("standin.json")) {
            if (in == null) {
                throw new IllegalStateException("standin.json is not on the class path");
            }
            Config config = Router.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Config.class);
            store.channels.addAll(config.channels);
            store.tasks = config.tasks;
            store.templates.addAll(config.templates);
            store.teamLevels.addAll(config.teamLevels);
            store.feedbackTemplates.addAll(config.feedbackTemplates);
            for (Account a : config.accounts) {
                store.accounts.put(a.id, a);
                store.bump("account", Req.toInt("id", a.id));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return store;
    }

    private void bump(String kind, int atLeast) {
        sequences.merge(kind, atLeast, Math::max);
    }

    /** The next number of a kind ("account", "file", "post", ...), counted from 1. */
    public synchronized int nextId(String kind) {
        return sequences.merge(kind, 1, Integer::sum);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // --- accounts and tokens

    public Account accountByMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (mobile != null && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    public Account account(String id) {
        return id == null ? null : accounts.get(id);
    }

    public synchronized String newToken(String accountId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, accountId);
        return token;
    }

    public synchronized Account accountOfToken(String token) {
        return token == null ? null : account(tokens.get(token));
    }

    // --- SMS codes

    /** Issues a new 6-digit code for the mobile, replacing any earlier one. */
    public synchronized String issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new Code(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
        return code;
    }

    /** The code issued for the mobile and still good, or null (tests read it here). */
    public synchronized String codeFor(String mobile) {
        Code c = codes.get(mobile);
        return c == null || c.expires < System.currentTimeMillis() ? null : c.code;
    }

    public synchronized boolean checkCode(String mobile, String code) {
        String issued = codeFor(mobile);
        return issued != null && code != null && issued.equals(code.trim());
    }

    // --- files, follows, likes

    public FileItem file(int id) {
        return files.get(id);
    }

    public boolean follows(String followerId, String followingId) {
        for (Follow f : follows) {
            if (f.followerId.equals(followerId) && f.followingId.equals(followingId)) {
                return true;
            }
        }
        return false;
    }

    public Like like(String accountId, String workId, int recordType) {
        for (Like l : likes) {
            if (l.accountId.equals(accountId) && l.workId.equals(workId) && l.recordType == recordType) {
                return l;
            }
        }
        return null;
    }

    public int likeCount(String workId, int recordType) {
        int n = 0;
        for (Like l : likes) {
            if (l.workId.equals(workId) && l.recordType == recordType) {
                n++;
            }
        }
        return n;
    }

    public int commentCount(String prodId) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (c.prodId.equals(prodId)) {
                n++;
            }
        }
        return n;
    }

    /** Published (not draft) posts, newest first, of an author and work type when given. */
    public List<Post> publishedPosts(String authorId, Integer workType) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            if (!p.draft && (authorId == null || authorId.equals(p.authorId))
                    && (workType == null || workType == p.workType)) {
                out.add(p);
            }
        }
        out.sort((a, b) -> Long.compare(b.seq, a.seq));
        return out;
    }

    public Channel channel(int id) {
        for (Channel c : channels) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    // --- real-name checks, the fee and its orders, membership applications

    /** A real-name submission (the form with an ID photo): status 1 under review, 2 passed, 3 rejected. */
    public static class Audit {
        public String accountId;
        public String realName;
        public String cardNo;
        public int fileId;
        public int status = 1;
        public String remark;
        public String createTime;
    }

    /** An order for the fee; only a test's own call (markPaid) plays the payment provider. */
    public static class Order {
        public String orderNumber;
        public String accountId;
        public int type;
        public boolean paid;
        public String createTime;
    }

    /** A 联创会员 application: state 1 under review, 2 accepted, 3 rejected with the reason in remark. */
    public static class VipApplication {
        public int state = 1;
        public String applicant;
        public String mobile;
        public String message;
        public String remark;
    }

    public final List<Audit> audits = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** By account id. */
    public final Map<String, VipApplication> vipApplications = new HashMap<>();
    /** Face checks handed out and not yet reported: bizId to {accountId, verifyToken}. */
    public final Map<String, String[]> faceChecks = new HashMap<>();

    /** The payment provider's part, for tests only: the order is paid. */
    public synchronized void markPaid(String orderNumber) {
        orders.get(orderNumber).paid = true;
    }

    /** Whether the account still owes the real-name fee: as its record says, until one of its orders is paid. */
    public boolean owesFee(Account a) {
        if (a.feePaid) {
            return false;
        }
        for (Order o : orders.values()) {
            if (o.paid && o.accountId.equals(a.id)) {
                return false;
            }
        }
        return true;
    }

    /** The account's latest real-name submission, or null. */
    public Audit latestAudit(String accountId) {
        Audit last = null;
        for (Audit a : audits) {
            last = a.accountId.equals(accountId) ? a : last;
        }
        return last;
    }

    // --- private album (PhotoRoutes)

    /** A photo of an account's private album: one of the files it uploaded. */
    public static class Photo {
        public int id;
        public String accountId;
        public int fileId;
    }

    public final Map<Integer, Photo> photos = new LinkedHashMap<>();
    // --- points

    public Points points(String accountId) {
        return points.computeIfAbsent(accountId, k -> new Points());
    }

    public LocalDate today() {
        return LocalDate.now(clock);
    }

    // --- team levels (TeamRoutes)

    /** A team level: the least the account's figures must reach, and its rewards (the stand-in's own configuration). */
    public static class Level {
        public int level;
        public int directQty;
        public int teamHashRate;
        public int subordinateHashRate;
        public int subordinateGiftRate;
        public String millLevel;
        public String avgQuota;
    }

    /** Lowest first, as standin.json lists them. */
    public final List<Level> teamLevels = new ArrayList<>();

    // --- group trips (TripRoutes)

    /** A group-trip template (the stand-in's own configuration); pictures are relative to fileBaseUrl. */
    public static class Template {
        public String id;
        public String title;
        public String currentPrice;
        public String originalPrice;
        public String startingPoint;
        public String rule;
        /** HTML. */
        public String route;
        public List<String> pictures = new ArrayList<>();
    }

    /** A group trip an account started from a template; its promoter is its first member. */
    public static class Trip {
        public String id;
        public String templateId;
        public String promoterId;
        /** yyyy-MM-dd */
        public String startTime;
        public int numberOfJoiner;
        public String createTime;
        public List<Member> members = new ArrayList<>();
    }

    public static class Member {
        public String accountId;
        public String joinTime;
    }

    public final List<Template> templates = new ArrayList<>();
    public final Map<String, Trip> trips = new LinkedHashMap<>();

    public Template template(String id) {
        for (Template t : templates) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    // --- reports (DetailRoutes)

    /** A report reason (the stand-in's own configuration). */
    public static class Reason {
        public int id;
        public String title;
    }

    /** A report of a work: relationalType 1 picture album, 2 travel guide; title the reason. */
    public static class Report {
        public String accountId;
        public String relationalId;
        public int relationalType;
        public String title;
        public String createTime;
    }

    public final List<Reason> feedbackTemplates = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
}
