#!/usr/bin/env bash
# Build step that Maven has no plugin for. "main": unpacks the main AARs (classes into target/classes, res for
# aapt), then makes R.java and the resource package with Debian's aapt. "test": unpacks the test AARs into
# target/test-classes and writes the test_config.properties by which Robolectric finds the app.
set -euo pipefail
t=$PWD/target
unpack() { # $1: folder of AARs, $2: where their classes go
  for aar in "$1"/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    unzip -qo "$d/classes.jar" -d "$2"
  done
}
if [ "$1" = main ]; then
  mkdir -p "$t/classes" "$t/generated-sources/r"
  unpack "$t/aar-main" "$t/classes"
  res=(-S src/main/res) pkgs=()
  for d in "$t"/aar-main/*/; do
    [ -s "$d/R.txt" ] || continue
    # Debian's aapt reads <id name="x"/> only in the form <item type="id" name="x"/>.
    sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$d"/res/values/values.xml
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  done
  extra=$(IFS=:; echo "${pkgs[*]}")
  aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} -M src/main/AndroidManifest.xml \
    "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_"
else
  mkdir -p "$t/test-classes/com/android/tools"
  unpack "$t/aar-test" "$t/test-classes"
  printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" com.Garroto.center.WaterPaint_ColorEffect \
    > "$t/test-classes/com/android/tools/test_config.properties"
fi
