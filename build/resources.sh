#!/usr/bin/env bash
# Unpacks the classes of each AAR dependency into target/aar-classes and compiles the app's and the
# AARs' resources with aapt: R.java for every package, and target/resources.ap_ for Robolectric.
set -euo pipefail
out=target
mkdir -p $out/classes $out/generated-sources/r
res=(-S src/main/res) pkgs=()
for file in $out/aar/*.aar; do
  aar=$out/aar/$(basename $file .aar); mkdir -p $aar; unzip -qo $file -d $aar
  [[ -f $aar/classes.jar ]] && unzip -qo $aar/classes.jar -d $out/aar-classes
  if [[ -d $aar/res ]] && [[ -n $(ls -A $aar/res) ]]; then
    # aapt predates the <id name="x"/> shorthand in values files
    # and a format given again on a framework attribute
    find $aar/res -path '*/values*/*.xml' -exec sed -i -e 's#<id name=\("[^"]*"\)/>#<item type="id" name=\1/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    res+=(-S $aar/res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $aar/AndroidManifest.xml | head -1))
  fi
done
pkgs+=(com.bigkoo.pickerview) # the PickerView stand-in's R (its two layouts live in src/main/res)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $out/generated-sources/r -F $out/resources.ap_
