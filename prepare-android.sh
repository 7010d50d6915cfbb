#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries, links the resources with
# Debian's aapt, writes R for the app and each library, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.mitalix.skippercustomer

rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_args=(-S src/main/res)
packages=($APP_PACKAGE)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

gen=$T/aapt-gen
rm -rf $gen && mkdir -p $gen
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${res_args[@]}" -A src/main/assets -I $FRAMEWORK -J $gen -F $T/resources.ap_

for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
  out=$T/generated-sources/r/${p//.//}
  mkdir -p "$out"
  sed "s/^package .*;/package $p;/" "$(find $gen -name R.java | head -1)" > "$out/R.java"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
EOF

# Self-signed certificate for the stand-in loyalty server (made here, never committed).
bash stubs/loyalty-server/make-cert.sh $T/stub-tls
