#!/usr/bin/env bash
# Does for Maven what the Android Gradle Plugin does: unpacks each aar's classes into target/classes,
# compiles src/main/res with every aar's res into R sources and a resource apk, and tells Robolectric
# where they are (com/android/tools/test_config.properties).
set -e
t=$PWD/target
rm -rf "$t/aar-x"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
packages=
for aar in "$t"/aar/*.aar; do
   d=$t/aar-x/$(basename "$aar" .aar)
   unzip -qo "$aar" -d "$d"
   if [ -f "$d/classes.jar" ]; then unzip -qqo "$d/classes.jar" -d "$t/classes"; fi
   if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
   packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -M src/main/AndroidManifest.xml \
   -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J "$t/generated-sources/r" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.norvivio.mataranimantra
END
