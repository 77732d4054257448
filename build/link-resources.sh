#!/usr/bin/env bash
# Build step, run by Maven in generate-sources (pom.xml): unpacks the AARs that Maven copied to
# target/aars, puts their classes into target/classes, and links the app's resources with theirs
# by Debian's aapt into target/resources.apk, with R.java for the library packages in
# target/generated-sources/r. The app's own R is the committed one (ids pinned in public.xml).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/generated-sources/r
mkdir -p target/classes "$out"
res=(-S src/main/res)
pkgs=()
for aar in target/aars/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d target/classes
  fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ -d "$dir/res" ]; then
    # aapt v1 rejects the short form <id name="x"/>.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
# A library package as the custom package keeps aapt from writing a second R of the app.
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.apk \
  -m -J "$out" --custom-package "${pkgs[0]}" --extra-packages "$extra"
