#!/bin/bash
# Run by the build in target/: Maven puts no AAR on a class path, so each AAR is expanded, its
# classes.jar into classes/, and Debian's aapt makes R (for the app and every library package)
# and the resource table resources.ap_ from src/main/res and the AARs' res and assets.
# Robolectric finds the result through com/android/tools/test_config.properties.
set -e
base=$1
rm -rf aar r
mkdir -p aar r classes test-classes/com/android/tools
res=; assets=; pkgs=
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  if [ -n "$(ls "$d/assets" 2>/dev/null)" ]; then assets="$assets -A $d/assets"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  $res $assets -I /usr/share/android-framework-res/framework-res.apk -J r \
  --extra-packages "${pkgs#:}" -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" alderex.romanpotapskiy.ua.alderex \
  > test-classes/com/android/tools/test_config.properties
