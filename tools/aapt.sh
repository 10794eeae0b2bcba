#!/usr/bin/env bash
# Unpacks the AAR dependencies and links the app's resources with Debian's aapt (run by Maven in generate-sources).
set -e
T=$PWD/target; mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
args=() pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$a")
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "$d/classes.jar" -x 'META-INF/*')
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # me.dm7.barcodescanner.zxing.R is in the source tree (its ids pinned by res/values/public.xml).
  [ -n "$p" ] && [ "$p" != me.dm7.barcodescanner.zxing ] && pkgs+=("$p")
done
for a in $T/test-aars/*.aar; do (cd $T/test-classes && unzip -qo "$a" classes.jar && unzip -qo classes.jar -x 'META-INF/*' && rm classes.jar); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
rm -f $T/generated-sources/r/com/quareto/lastmile/Manifest.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.quareto.lastmile\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
