#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, res/ for aapt) and runs Debian's aapt:
# R.java for the app and the libraries, and the resource package Robolectric reads.
set -euo pipefail
target="$1"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
res_args=(); pkgs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/aar/$name"
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$target/classes" -x "META-INF/*" || [ $? -eq 11 ]; fi
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$fw" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"
# The project ships its own Manifest (permission constants); drop the copy aapt writes.
rm -f "$target/generated-sources/r/com/example/zheng/great/Manifest.java"
