#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: unpacks the AARs that Maven copied into
# target/aar (classes into target/classes), links the app's resources with theirs through Debian's
# aapt into R classes and a resource apk, and tells Robolectric where that apk is.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aars $T/generated-sources/r $T/rtxt
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/rtxt
res=()
libs=()
for aar in $T/aar/*.aar; do
  d=$T/aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d $T/classes
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -s "$d/R.txt" ] && libs+=("$pkg=$d/R.txt")
  if [ -d "$d/res" ]; then
    # aapt1 reads neither <id name=.../>, nor format= on android: attributes in a
    # declare-styleable, nor a layout's @id/ reference to an id declared nowhere else.
    find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e \
      's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
       s#(<attr\s+name="android:[^"]*")\s+format="[^"]*"#$1#g;
       s#(<attr\s+)format="[^"]*"\s+(name="android:)#$1$2#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FW -J $T/generated-sources/r -F $T/resources.apk --output-text-symbols $T/rtxt
# Each library's R holds the symbols of its own R.txt, with the ids that aapt gave them.
for lib in "${libs[@]}"; do
  pkg=${lib%%=*}
  dir=$T/generated-sources/r/${pkg//.//}
  mkdir -p "$dir"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    (($2 " " $3) in val) { t[$2] = t[$2] "    public static " ($1 == "int[]" ? "int[] " : "int ") $3 " = " val[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (c in t) print "  public static final class " c " {\n" t[c] "  }"
          print "}" }' $T/rtxt/R.txt "${lib#*=}" > "$dir/R.java"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.pellerio.customer
PROPS
