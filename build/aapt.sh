#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars, makes R for the app and for every library
# package with Debian's aapt (and the resource package Robolectric loads), and puts the AARs'
# classes into target/classes.
set -e
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/generated-sources/r $t/classes
res=""
pkgs=""
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $t/classes -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        pkgs="$pkgs${pkgs:+:}$p"
    fi
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$pkgs" -F $t/resources.ap_
