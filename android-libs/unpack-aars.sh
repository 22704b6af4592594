#!/bin/sh
# Usage: unpack-aars.sh <folder of .aar files> <folder to unpack each into> <classes folder>
# Each AAR is unpacked whole (res/, AndroidManifest.xml for aapt) and its classes.jar and libs/*.jar
# go into the classes folder.
set -e
mkdir -p "$2" "$3"
for aar in "$1"/*.aar; do
    dir="$2/$(basename "$aar" .aar)"
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$3" -x 'META-INF/*'; fi
    done
done
