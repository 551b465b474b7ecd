#!/usr/bin/env bash
# Android part of the Maven build, run at generate-sources (see pom.xml):
#  1. unpacks each AAR that maven-dependency-plugin copied into <build>/aar (main) and <build>/aar-test (test);
#  2. unzips their classes.jar and libs/*.jar into <build>/classes or <build>/test-classes, which are on
#     kotlinc's, javac's and surefire's class paths;
#  3. links the app's resources with those of the main AARs using Debian's aapt (package aapt) against
#     framework-res.apk (package android-framework-res, API 29): R.java for the app package and for every
#     AAR package with R symbols into <build>/generated-sources/r, packaged resources into <build>/resources.ap_;
#  4. writes <build>/test-classes/com/android/tools/test_config.properties for Robolectric;
#  5. copies src/main/java, less the files that build-excludes.txt lists, to <build>/src-main, the source root.
# usage: android-prepare.sh <project dir> <build dir> <R package> [<more R packages, colon-separated>] [<excludes file>]
set -euo pipefail
base=$1 build=$2 rpkg=$3 extra=${4:-} excludes=${5:-$1/build-excludes.txt}
framework=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "android-prepare.sh: $tool missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "android-prepare.sh: $framework missing (apt-get install android-framework-res)" >&2; exit 1; }

unz() { unzip -q -o "$@" || [ $? -eq 1 ]; }   # exit 1 = warnings only

unpack() {  # $1: folder of *.aar, $2: where their classes go
  local aar d j
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"; mkdir -p "$d"; unz "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unz "$j" -d "$2"
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$build/aar" "$build/classes"
unpack "$build/aar-test" "$build/test-classes"

# aapt 1 rejects two forms found in newer AARs' values files:
# <id name="x"/> (it wants <item type="id" name="x"/>), and format= on an android: attr inside a styleable.
find "$build/aar" -path '*/res/values*/*.xml' -exec sed -i \
  -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +

res=() pkgs=()
for d in "$build"/aar/*/; do
  d=${d%/}
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$build/generated-sources/r"; mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$build/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")${extra:+:$extra}" \
  -F "$build/resources.ap_"

mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=$rpkg
PROPS

rm -rf "$build/src-main"; mkdir -p "$build/src-main"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' \
  | grep -vxF -f <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$excludes" 2>/dev/null || true) \
  | tar -cf - -T - ) | tar -xf - -C "$build/src-main"
