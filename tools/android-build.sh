#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aars on the class paths, and runs Debian's aapt over
# the app's and the AARs' resources: R.java for each package and the resource APK Robolectric loads.
set -eu
T=target
GEN=$T/generated-sources/r
mkdir -p $T/classes $T/test-classes/com/android/tools $GEN $T/aar
res=() pkgs=()
for aar in $(find $T/aars -name '*.aar' | sort); do
    dir=$T/aar/${aar//\//_}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    # androidx.test AARs come with Robolectric and belong on the test class path only
    case "$aar" in */androidx/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qo "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]
    done
    if [ "$out" = $T/classes ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $GEN -F $T/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
