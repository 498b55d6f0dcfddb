#!/usr/bin/env bash
# Turns the Android parts of the build into what Maven and Robolectric can use:
# unpacks the support aars (classes.jar into the class folders, res for aapt),
# runs aapt for R.java and the resource package, and writes the
# test_config.properties that points Robolectric at the manifest and package.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

res_args=(-S src/main/res)
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "$out/aar/$name"
    unzip -q -o "$aar" -d "$out/aar/$name"
    # Test-only aars (androidx.test) go on the test classpath alone.
    case "$name" in
        androidx.*) classes="$out/test-classes" ;;
        *) classes="$out/classes" ;;
    esac
    unzip -q -o "$out/aar/$name/classes.jar" -d "$classes"
    if [ -d "$out/aar/$name/res" ] && [ -n "$(ls -A "$out/aar/$name/res")" ]; then
        res_args+=(-S "$out/aar/$name/res")
    fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
    -I "$framework" --extra-packages android.support.v7.appcompat \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.drarivik
PROPS
