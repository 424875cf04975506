#!/bin/bash
# Unpacks the AARs (Maven puts none on a class path) and makes R (com.qihoo.tvstore.R and the
# support libraries' R) and the resource package with Debian's aapt.
# Called by the build: build-res.sh TARGET_DIR APP_SRC FRAMEWORK_RES_APK
set -e
target=$1 app=$2 framework=$3
mkdir -p "$target/classes" "$target/generated-sources/r"
args=() packages=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ]; then
    args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$app/AndroidManifest.xml" -S "$app/res" "${args[@]}" -A "$app/assets" \
  -I "$framework" ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
