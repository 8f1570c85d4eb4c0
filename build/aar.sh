#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar-files, puts their classes into target/classes
# and has aapt compile src/main/res with theirs: R.java with final ids for the app, R classes for
# the libraries' own packages, and target/app.ap_ that Robolectric loads.
set -e
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r
res="" packages=""
for a in $t/aar-files/*.aar; do
    d=$t/aar/$(basename $a .aar)
    mkdir -p $d
    (cd $d && jar xf ../../../$a)
    (cd $t/classes && jar xf ../../$d/classes.jar)
    if [ -d $d/res ]; then res="$res -S $d/res"; fi
    if [ -s $d/R.txt ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/app.ap_ --extra-packages ${packages#:}
