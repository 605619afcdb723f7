#!/usr/bin/env bash
# The resource step of the Maven build (generate-sources): links src/main/res with the unpacked
# libraries' res through Debian's aapt against Debian's framework-res.apk, and writes
#   target/generated-sources/r/**/R.java  R for the app, the common module and every library package
#   target/gotake-res.apk                 the resources apk that Robolectric reads
#   target/generated-test-resources/com/android/tools/test_config.properties
# The AARs that the dependency plugin copied to target/aar-files are unpacked to target/aars first,
# and their classes into target/classes, where the compiler and the tests find them.
# Library res is copied to target/lib-res first, with the rewrites that aapt 1 needs.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
libres=$target/lib-res
rm -rf "$libres" "$target/generated-sources/r" "$target/aars"
mkdir -p "$target/classes"
for f in "$target"/aar-files/*.aar; do
  dir=$target/aars/$(basename "$f" .aar)
  mkdir -p "$dir" && unzip -q -o "$f" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes"
  done
done
mkdir -p "$libres" "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools"

packages=com.zalrinix.module.common
sources=(-S "$base/src/main/res")
for aar in "$target"/aars/*/; do
  name=$(basename "$aar")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -d "$aar/res" ] || continue
  [ -n "$(ls -A "$aar/res")" ] || continue
  cp -r "$aar/res" "$libres/$name"
  # aapt 1: ids declared as <id/> in values, and @id/ used before the layout declares it
  find "$libres/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
    's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
  find "$libres/$name" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  sources+=(-S "$libres/$name")
  packages="$packages:$pkg"
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${sources[@]}" -A "$base/src/main/assets" \
  -I "$framework" --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/gotake-res.apk"

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/gotake-res.apk
android_custom_package=cn.talvano.gotake
PROPS
