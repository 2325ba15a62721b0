#!/usr/bin/env bash
# Run by Maven before compiling: puts each AAR's classes.jar into target/classes, unpacks the
# NumberPicker apklib, and has aapt write R.java and target/resources.ap_ from the manifest and res/.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
deps=target/android-deps
mkdir -p target/classes target/apklib target/generated-sources/r
for aar in "$deps"/*.aar; do
    unzip -q -o -p "$aar" classes.jar > target/aar-classes.jar
    unzip -q -o target/aar-classes.jar -d target/classes
done
rm -f target/aar-classes.jar
unzip -q -o "$deps"/*.apklib -d target/apklib
aapt package -f -m -M AndroidManifest.xml -S res -S target/apklib/res --auto-add-overlay \
    --extra-packages net.simonvt.numberpicker -I "$framework_res" \
    -F target/resources.ap_ -J target/generated-sources/r
