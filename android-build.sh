#!/bin/bash
# Run by the build at generate-sources: unpacks the AARs that Maven copied into target/aars onto
# the class paths, and runs aapt once over the app's resources and theirs. That gives the R
# classes and target/resources.ap_, from which Robolectric builds the app.
set -e
cd "$(dirname "$0")"
res=()
packages=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=target/aar/$name
  rm -rf "$dir"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  # androidx.test's AARs come only with Robolectric, for the tests.
  case $name in androidx.test*) classes=target/test-classes ;; *) classes=target/classes ;; esac
  mkdir -p "$classes"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
  [ "$classes" = target/classes ] || continue
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pelvovo.vaarkaartwestfriesland
EOF
