#!/bin/sh -e
# Unpacks the aars in target/aars (classes into target/classes), builds target/resources.ap_ with aapt, compiles the R classes.
cd "$(dirname "$0")/.."
t=target; rm -rf $t/aar $t/r; mkdir -p $t/classes $t/r $t/aar src/main/assets
s=; p=
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a .aar); unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] && s="$s -S $d/res"
  p=$p:$(grep -o ' package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $s -A src/main/assets \
  --extra-packages ${p#:} -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ -J $t/r
javac -nowarn -d $t/classes $(find $t/r -name R.java)
