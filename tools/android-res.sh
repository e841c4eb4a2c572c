#!/usr/bin/env bash
# Turns the unpacked AARs into something Maven/javac/Robolectric can use:
#  - classes.jar (+ libs/*.jar) of each AAR -> target/classes (test-scope AARs -> target/test-classes)
#  - aapt: R.java for the app and every AAR package, and the resource APK target/res.ap_
#  - com/android/tools/test_config.properties for Robolectric
set -euo pipefail
base=$(cd "$1" && pwd); target=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

unjar() { # $1 aar dir, $2 dest
  local d=$1 j
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi   # keep META-INF/*.kotlin_module: kotlinc needs them
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

# unzip each copied .aar into its own folder
rm -rf "$target/aars"
for scope in main test; do
  for a in "$target"/aar-files/$scope/*.aar; do
    [ -f "$a" ] || continue
    n=$(basename "$a" .aar); mkdir -p "$target/aars/$scope/$n"; unzip -qo "$a" -d "$target/aars/$scope/$n"
  done
done

# resources for API 30+ (res/*-v30 ... -v99) cannot link against the API-29 framework-res.apk
# (e.g. material 1.6.0 values-v31 -> @android:color/system_neutral1_1000): drop them
find "$target/aars/main" -mindepth 3 -maxdepth 3 -path '*/res/*' -type d -regextype posix-extended \
  -regex '.*-v(3[0-9]|[4-9][0-9])$' -print0 | xargs -0 -r rm -rf

# AAR res/ is written for aapt2; Debian's aapt (aapt1) needs three rewrites in values*.xml:
#  <id name="x"/>                         -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/>  -> <attr name="android:x"/>  (format on a framework attr = "already defined")
#  <dimen name="x">30%</dimen>            -> <item name="x" type="dimen" format="fraction">30%</item>
find "$target/aars/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
  -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
  -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'

# aapt1 rejects a forward @id/x to an id whose @+id/x comes later (aapt2 allows it):
# declare every @+id/ of the AARs up front in an extra values file
idsdir=$target/aapt-ids/res; mkdir -p "$idsdir/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$target/aars/main" --include='*.xml' | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$idsdir/values/aapt1_ids.xml"

res=(); pkgs=()
for d in "$target"/aars/main/*/; do
  unjar "$d" "$target/classes"
  [ -d "$d/res" ] && res+=(-S "${d%/}/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && pkgs+=("$p")
done
if [ -d "$target/aars/test" ]; then
  for d in "$target"/aars/test/*/; do unjar "$d" "$target/test-classes"; done
fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets=$base/src/main/assets; [ -d "$assets" ] || { assets=$target/assets; mkdir -p "$assets"; }
aapt package -f -m \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -S "$idsdir" \
  -I "$FW" \
  -J "$gen" \
  -F "$target/res.ap_" \
  -A "$assets" \
  --auto-add-overlay \
  --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$target/res.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=eu.talnetia.publishyourreview
P
