#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR dependency to target/aars/. Does the part of the Android Gradle plugin's job
# that javac and Robolectric need:
#  - classes.jar (+ libs/*.jar) of each AAR -> target/classes (compile and test class path)
#  - R.java for the app package and each library package -> target/generated-sources/r
#  - resource apk (binary manifest, resources.arsc, res/, assets/) -> target/resources.ap_
#  - com/android/tools/test_config.properties, which points Robolectric at that apk
# and makes the key store of the server stand-in's HTTPS pages (stubs/server).
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f $FW ] ||
  { echo "needs: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=() assets=() pkgs=()
[ -d src/main/res ] && res=(-S src/main/res)
[ -d src/main/assets ] && assets=(-A src/main/assets)
for aar in $T/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d $T/classes; fi
  done
  if [ -d "$d"/res ]; then
    # AAR values written for aapt2 that Debian's aapt (v1) rejects:
    #  <id name="x"/>, and format="..." on android:* attrs inside <declare-styleable>
    find "$d"/res -path '*/values*/*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    res+=(-S "$d"/res)
  fi
  # a library whose R.txt is empty never uses its R class
  if [ -s "$d"/R.txt ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -n1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I $FW \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n1)
EOP
# key store of the server stand-in's HTTPS pages (hosts mapped to 127.0.0.1 by stubs/hosts)
if [ ! -f $T/stub-server.jks ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext san=dns:policy-host.example,dns:terms.example,dns:localhost,ip:127.0.0.1 \
    -keystore $T/stub-server.jks -storepass changeit -keypass changeit -noprompt >/dev/null
fi
