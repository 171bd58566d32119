#!/bin/bash
# Build step run by Maven before compiling: unpacks the AARs that the dependency plugin copied
# (classes into target/classes, or target/test-classes for the tests' own), compiles the app's
# resources and theirs with Debian's aapt into R classes and a resources apk, and writes the
# test_config.properties through which Robolectric reads them.
set -euo pipefail
cd "$(dirname "$0")"
base=$PWD
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/generated-sources/r target/assets target/classes target/test-classes/com/android/tools
res=(-S src/main/res)
packages=()
for scope in main test; do
    classes=target/classes
    [ $scope = test ] && classes=target/test-classes
    for aar in $(find target/aars/$scope -name '*.aar' | sort); do
        dir=target/aar/$(basename "$aar" .aar)
        [ -d "$dir" ] && continue  # the test scope lists the app's AARs again
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $classes
        done
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        if [ -d "$dir/res" ]; then
            # aapt v1 knows ids only in the <item type="id"> form.
            find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
            res+=(-S "$dir/res")
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$extra" -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/resources.ap_
android_merged_assets=$base/target/assets
android_custom_package=onn.tv.remote.tvremote.roku
EOF
