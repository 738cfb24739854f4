#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aar,
# puts their classes into target/classes, links the resources into R and target/resources.apk
# with aapt, tells Robolectric where that apk is, and makes the server stand-in's certificate.
set -e
t=target
rm -rf $t/generated-sources/r
mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  case $d in *androidx.test*) continue;; esac
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  [ ! -d "$d/res" ] || res="$res -S $d/res"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout:android.support.transition:android.support.v7.cardview \
  -J $t/generated-sources/r -F $t/resources.apk
echo "android_resource_apk=$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
if [ ! -f $t/apiserver-trust.jks ]; then
  keytool -genkeypair -keystore $t/apiserver.jks -storepass changeit -alias api -keyalg RSA -validity 3650 \
    -dname CN=api.example -ext SAN=dns:api.example,dns:downloads.example,dns:localhost
  keytool -exportcert -keystore $t/apiserver.jks -storepass changeit -alias api -file $t/apiserver.cer
  keytool -importcert -noprompt -keystore $t/apiserver-trust.jks -storepass changeit -alias api -file $t/apiserver.cer
fi
