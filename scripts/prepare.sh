#!/usr/bin/env bash
# Prepares the build: copies the sources that are in the build (all of src/main/java but the files that
# left-out.tsv lists) to target/src, puts the classes of the support library's AARs on the class path,
# and runs Debian's aapt over the manifest and the resources (the program's and the AARs'), which writes
# R for each package that the code imports R from and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Sources in the build
rm -rf "$T/src" && mkdir -p "$T/src/main"
cut -f1 left-out.tsv | grep -v '^#' | sed 's|^src/main/java/||' | sort -u > "$T/left-out.files"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$T/all.files"
comm -23 "$T/all.files" "$T/left-out.files" > "$T/in-build.files"
tar -C src/main/java -cf - -T "$T/in-build.files" | tar -C "$T/src/main" -xf -

# 2. Classes of the AARs (test-only AARs go to the test classes)
mkdir -p "$T/classes" "$T/test-classes" "$T/aar"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"; fi
  out="$T/classes"
  case "$name" in *.monitor-*|*.espresso-*) out="$T/test-classes";; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# 3. Resources: R for the program's packages and the AARs', and the resource package
extra=$(grep -v '^#' scripts/r-packages.txt | tr '\n' ':')
extra="$extra$(IFS=:; echo "${packages[*]:-}")"
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r" "$T/assets"
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$T/assets/"; fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$T/assets" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "${extra%:}" -F "$T/resources.ap_"

# 4. Where Robolectric finds them
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/assets
android_custom_package=com.alibaba.android.rimet
PROPS
