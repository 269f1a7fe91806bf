#!/bin/bash
# Links the app's resources with the libraries' through Debian's aapt into R.java (both R
# packages the code imports, and each library's) and the resource apk Robolectric reads. Run from app/.
set -e
R=$(cd .. && pwd); T=${1:-target}; A=$R/libs/target/aar
rm -rf $T/res-lib $T/generated-sources/r; mkdir -p $T/res-lib $T/generated-sources/r
python3 $R/build/layouts.py $R/src/main/res $T/res-app
S=(); P=(com.garlero.riseliving)
for d in $A/*/; do
  [ -d "$d/res" ] || continue
  # support-compat is there for the calendar widget's classes; its resources repeat androidx core's
  case $(basename $d) in support-compat-*) continue;; esac
  n=$(basename $d); cp -r "$d/res" $T/res-lib/$n
  find $T/res-lib/$n -path '*values*' -name '*.xml' -exec sed -i -E \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' {} +
  find $T/res-lib/$n -path '*/layout*' -name '*.xml' -exec sed -i -E 's/"@id\//"@+id\//g' {} +
  S+=(-S $T/res-lib/$n); P+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
pk=$(IFS=:; echo "${P[*]}")
# the app's assets with the libraries' (threetenabp's time-zone data)
rm -rf $T/assets; cp -r $R/src/main/assets $T/assets
for d in $A/*/assets; do cp -r $d/. $T/assets/; done
aapt package -f -m --auto-add-overlay -M $R/src/main/AndroidManifest.xml -A $T/assets -S $T/res-app "${S[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $pk
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(cd $R && pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=com.garlero.exchangeeq
P
