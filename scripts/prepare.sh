#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs into target/classes, makes R with Debian's aapt,
# copies the sources that compile (all of src/main/java less excluded-sources.txt) to
# target/sources, and writes Robolectric's test_config.properties.
set -e
T=target
PKG=com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3
R_PACKAGES=com.norrevex.genesisapp:com.norrevex.fmskit:mb.android.kits.ministryid
S=""; P=""
mkdir -p $T/classes
for a in $T/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    # an AAR built against the old Support Library is rewritten to AndroidX by Jetifier (classes,
    # res XML, manifest); its classes then replace any unpacked into target/classes before
    case "$a" in */androidx.*) ;; *) if unzip -p "$d/classes.jar" 2>/dev/null | grep -aq 'android/support/'; then
      java -cp "$T/jetifier/*" scripts/Jetify.java "$a" $T/jetified.aar
      rm -rf "$d"; mkdir -p "$d"; unzip -qo $T/jetified.aar -d "$d"; rm $T/jetified.aar; n=o
    fi ;; esac
    # aapt reads no <id> tag, only <item type="id">
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' \
      -exec sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
    # nor a framework attribute given a format, or named twice in one declare-styleable
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # and it needs an id declared before a layout refers to it
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    [ -f "$d/res/values/values.xml" ] && awk '/<declare-styleable/ {delete seen} /<attr name="android:[^"]*"\/>/ {if (seen[$0]++) next} {print}' \
      "$d/res/values/values.xml" > "$d/values.tmp" && mv "$d/values.tmp" "$d/res/values/values.xml"
  fi
  [ -f "$d/classes.jar" ] && unzip -qq${n:-n} "$d/classes.jar" -d $T/classes -x 'META-INF/*' >/dev/null; n=
  # Kotlin finds a library's top-level functions (core-ktx's toBitmap...) through its .kotlin_module
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes >/dev/null 2>&1 || true
  # Kotlin finds top-level/extension functions (core-ktx, fragment-ktx) through the .kotlin_module files
  [ -f "$d/classes.jar" ] && unzip -qqn "$d/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes >/dev/null 2>&1 || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqn "$j" -d $T/classes -x 'META-INF/*' >/dev/null; done
  [ -d "$d/res" ] || continue
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $S \
  $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages "$R_PACKAGES$P"

rm -rf $T/sources; cp -r src/main/java $T/sources
grep -v '^\s*\(#\|$\)' excluded-sources.txt | while read -r f; do rm -f "$T/sources/$f"; done

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$PKG
P
