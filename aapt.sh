#!/bin/sh
# Run by Maven in generate-sources (see pom.xml), from the project folder.
# 1. unzips every AAR that Maven copied to target/aar, and its classes.jar into target/classes,
# 2. compiles src/main/res and every AAR's res/ with aapt into target/resources.ap_
#    and writes R.java for the app and for every AAR package that has resources,
# 3. tells Robolectric where the compiled resources are (test_config.properties).
set -eu
T=$PWD/target
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r"
S=""; P=""
for a in "$T"/aar/*.aar; do
  d="${a%.aar}"
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d "$T/classes"
  if [ -d "$d/res" ]; then
    # aapt (v1) knows <item type="id" name="x"/> but not the short <id name="x"/> that newer AARs carry
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res $S --extra-packages "${P#:}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
PROPS
