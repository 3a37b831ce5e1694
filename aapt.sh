#!/bin/bash
# Unpacks each AAR given (their classes into target/classes), then makes R for the app and every
# library package, and the resource APK target/app.apk that Robolectric reads.
set -e
cd target && rm -rf aar gen && mkdir -p aar gen classes
res= pkgs=
for a in "$@"; do
  d=aar/$(basename "$a" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd classes && jar xf "../$j"); fi
  done
  if [ -d "$d/res" ]; then
    # Old aapt rejects <id name=".."/>.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res -A ../src/main/assets \
  --extra-packages "${pkgs#:}" -J gen -F app.apk
javac -nowarn -d classes $(find gen -name '*.java')
