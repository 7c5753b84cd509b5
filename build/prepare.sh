#!/usr/bin/env bash
# Prepares the build: the sources less build/left-out.txt, the AARs' classes and resources,
# and the resources compiled by Debian's aapt into R classes and the package Robolectric loads.
set -euo pipefail
T=$1
LEFT_OUT=$(realpath "${2:-build/left-out.txt}")
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# sources: everything in src/main/java but the files left out
rm -rf "$T/src"
cp -r src/main/java "$T/src"
{ grep -v -e '^#' -e '^[[:space:]]*$' "$LEFT_OUT" || true; } | while read -r f; do rm -f "$T/src/$f"; done

# AARs: classes.jar (and libs/*.jar) onto the class path, res/ for aapt
mkdir -p "$T/classes" "$T/aar"
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  [ -e "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -e "$j" ] && unzip -q -o "$j" -d "$T/classes"
  done
  # aapt reads <item type="id"/>, not the newer <id/> shorthand
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's|<id name=("[^"]*")\s*/>|<item type="id" name=\1/>|g' {} +
  touch "$d/.done"
done

# resources: the app's first, then each library's; R for the app and every library package
res=(-S src/main/res)
pkgs=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
# packages whose R the code names, with no served library behind them (stand-ins in stubs/)
pkgs+=(net.nend.android com.daasuu.bl com.applovin.mediation com.mikepenz.aboutlibraries)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"

# where Robolectric finds them
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=jp.co.quadedex.calcbas
PROPS
