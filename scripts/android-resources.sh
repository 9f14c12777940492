#!/bin/bash
# Runs in Maven's generate-sources phase (pom.xml): unpacks the AARs that Maven copied to target/aar, puts the classes of each unpacked AAR on the class
# path (target/classes) and links the libraries' and the app's resources with aapt2 into
# target/aapt/resources.ap_, generating R for the app and for every library package.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OUT=target/aapt
rm -rf "$OUT" target/generated-sources/r
mkdir -p "$OUT/compiled" target/generated-sources/r target/classes
packages=()
libs=()
for file in target/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar=target/aar/$name
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  if [ -f "$aar/classes.jar" ]; then
    unzip -qo "$aar/classes.jar" -d target/classes
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    aapt2 compile --dir "$aar/res" -o "$OUT/compiled/$name.zip"
    libs+=(-R "$OUT/compiled/$name.zip")
  fi
  if [ -f "$aar/AndroidManifest.xml" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
# The test AARs (androidx.test) hold no resources: surefire puts their classes.jar on the class path.
for file in target/aar-test/*.aar; do
  rm -rf "${file%.aar}" && unzip -qo "$file" -d "${file%.aar}"
done
aapt2 compile --dir src/main/res -o "$OUT/compiled/app.zip"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml "${libs[@]}" -R "$OUT/compiled/app.zip" \
  -A src/main/assets --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  --java target/generated-sources/r -o "$OUT/resources.ap_"
