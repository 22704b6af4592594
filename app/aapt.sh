#!/bin/sh
# Compiles the app's resources with every AAR's (unpacked by android-libs) into target/resources.ap_
# and writes R.java for the app and for each library package into target/generated-sources/r.
set -e
cd "$(dirname "$0")"
resources="-S ../src/main/res"
packages=""
for aar in ../android-libs/target/aar/*; do
    if [ -n "$(ls -A "$aar/res" 2>/dev/null)" ]; then resources="$resources -S $aar/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id --min-sdk-version 21 --target-sdk-version 29 \
    -M ../src/main/AndroidManifest.xml $resources -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r --extra-packages "${packages#:}" -F target/resources.ap_
