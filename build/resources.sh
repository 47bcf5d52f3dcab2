#!/bin/bash
# Called by pom.xml in generate-sources. Maven puts no AAR on a class path, so this unpacks each
# served AAR's classes.jar into target/classes (androidx.test's into target/test-classes), then runs
# Debian's aapt to make R (for the app, com.artifex.mupdfdemo and the AAR libraries whose classes
# read their own R) and the resource package that Robolectric loads.
set -e
T="$1"; FRAMEWORK="$2"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar-res"
RES=(-S src/main/res)
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  case "$name" in
    androidx.test.*) dest="$T/test-classes" ;;
    *) dest="$T/classes" ;;
  esac
  unzip -p "$aar" classes.jar > "$T/aar-classes.jar"
  # exit 11: the jar holds nothing but META-INF (support-v4 only gathers the others)
  (cd "$dest" && unzip -qo "$T/aar-classes.jar" -x 'META-INF/*') || [ $? -eq 11 ]
  case "$name" in
    com.github.frankiesardo.linearlistview-*|com.pnikosis.materialish-progress-*)
      rm -rf "$T/aar-res/$name"; mkdir -p "$T/aar-res/$name"
      (cd "$T/aar-res/$name" && unzip -qo "$aar" 'res/*')
      RES+=(-S "$T/aar-res/$name/res") ;;
  esac
done
rm -f "$T/aar-classes.jar"
aapt package -f -m --auto-add-overlay \
  --extra-packages com.artifex.mupdfdemo:com.linearlistview:com.pnikosis.materialishprogress \
  -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -F "$T/resources.ap_"
