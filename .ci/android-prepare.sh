#!/bin/sh
# Unpacks each AAR that Maven copied to target/aars, puts its classes into target/classes and
# runs aapt over the app's resources and the AARs' resources (R classes and the resource apk).
set -e
cd "$(dirname "$0")/../target"
mkdir -p classes generated-sources/r
res=''; pkgs=''
for aar in aars/*.aar; do
  d=aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d"; (cd "$d" && jar xf "../../$aar"); fi
  if [ -f "$d/classes.jar" ]; then (cd classes && jar xf "../$d/classes.jar"); fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
rm -rf classes/META-INF
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F doorbell.ap_ --extra-packages "${pkgs#:}"
