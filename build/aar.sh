#!/usr/bin/env bash
# Makes the AARs that Maven copied usable without Android's build tools: unpacks them, puts their
# classes on the class path, rewrites their res/ where Debian's aapt 10 can't read it, runs aapt for
# the app's R and resource package, and writes each library's R from its own R.txt.
set -euo pipefail
T=target
rm -rf $T/aar $T/aapt $T/generated-sources/aapt
mkdir -p $T/aar $T/aapt $T/generated-sources/aapt $T/classes $T/test-classes
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for f in $T/aar-files/$scope/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$scope/$(basename "$f" .aar)
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d $out
      # Kotlin finds a library's top-level functions only through its META-INF/*.kotlin_module.
      [ -f "$j" ] && { unzip -q -o "$j" 'META-INF/*.kotlin_module' -d $out 2>/dev/null || true; }
    done
  done
done
python3 build/res.py rewrite $T/aar/main
res=()
for d in $T/aar/main/*; do [ -d "$d/res" ] && res+=(-S "$d/res"); done
aapt=(aapt package -f -m --auto-add-overlay --no-version-vectors
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk
  -S src/main/res "${res[@]}" $([ -d src/main/assets ] && echo -A src/main/assets || true))
# aapt 10 numbers attributes in the order it meets them; the current resource compiler numbers them
# in name order, so a styleable lists its own attributes in name order, as the code's fixed indices
# expect. A first pass gives the names; public.xml fixes their ids in name order for the second.
mkdir -p $T/aapt/names $T/aapt/public/values
"${aapt[@]}" -J $T/aapt/names --output-text-symbols $T/aapt/names
python3 build/res.py publicattrs $T/aapt/names/R.txt $T/aapt/public/values/public.xml
"${aapt[@]}" -S $T/aapt/public \
  --extra-packages tv.elvatro.common:tv.elvatro.framework:st.lowlevel.framework:st.lowlevel.consent:st.lowlevel.social:st.lowlevel.tutorial:io.vallelin.xlog \
  -J $T/generated-sources/aapt --output-text-symbols $T/aapt -F $T/aapt/resources.ap_
python3 build/res.py rclasses $T/aar/main $T/aapt/R.txt $T/generated-sources/aapt
