#!/usr/bin/env bash
# Unpacks the aars that Maven copied to target/aar/<scope> (their classes go to target/classes or
# target/test-classes), then lets aapt make R and the resource package from the app's and the
# aars' resources, and writes the test config through which Robolectric finds them.
set -euo pipefail
t=target
res=()
pkgs=()
for scope in compile test; do
  out=$t/classes
  [ "$scope" = test ] && out=$t/test-classes
  mkdir -p "$out"
  for aar in "$t/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
      unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
    if [ "$scope" = compile ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p "$t/generated-sources/r" src/main/assets
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  ${extra:+--extra-packages "$extra"} -J "$t/generated-sources/r" -F "$t/resources.ap_"
mkdir -p "$t/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
