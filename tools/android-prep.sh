#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. pom.xml calls it (exec-maven-plugin) in the
# generate-sources phase, after maven-dependency-plugin copied the AARs in the initialize phase.
# Needs Debian's aapt, android-framework-res and unzip:
#   apt-get update && apt-get install -y aapt android-framework-res unzip
#
# usage: android-prep.sh BASEDIR APP_PACKAGE
#   reads  BASEDIR/target/aar/*.aar        main AARs (compile + runtime scope)
#          BASEDIR/target/aar-test/*.aar   test-only AARs (androidx.test:monitor, brought by Robolectric)
#          BASEDIR/src/main/AndroidManifest.xml, src/main/res (optional), src/main/assets (optional)
#   writes target/classes/**               classes.jar (+ libs/*.jar) of every main AAR, unpacked
#          target/test-classes/**          the same for the test-only AARs
#          target/generated-sources/r/     R.java of the app package and of every library package
#          target/android/R.txt            the app's symbol table (aapt --output-text-symbols)
#          target/android/resources.ap_    compiled resources: binary manifest, resources.arsc, res/
#          target/generated-test-resources/android/com/android/tools/test_config.properties
#                                          Robolectric's build-system config (binary resources mode)
set -euo pipefail
BASE=$(cd "$1" && pwd); PKG=$2
T=$BASE/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}   # API 29
OUT=$T/android
GEN=$T/generated-sources/r
CFG=$T/generated-test-resources/android/com/android/tools
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "android-prep: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-prep: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }
mkdir -p "$OUT" "$T/classes" "$T/test-classes"

# 1. unpack the AARs (skipped when the same AAR files were unpacked into this target/ before)
stamp=$( (ls "$T"/aar/*.aar "$T"/aar-test/*.aar 2>/dev/null || true) | sed 's#.*/##' )
[ -n "$stamp" ] || { echo "android-prep: no AARs in $T/aar: run it through Maven (maven-dependency-plugin copies them first)" >&2; exit 1; }
if [ "$stamp" != "$(cat "$OUT/aars.stamp" 2>/dev/null || true)" ] || [ ! -f "$T/classes/.aars-unpacked" ]; then
  [ -f "$T/classes/.aars-unpacked" ] && echo "android-prep: WARNING: the set of AARs changed; classes of the old ones stay in target/classes until 'mvn clean'" >&2
  rm -rf "$OUT/aars" "$OUT/res"; mkdir -p "$OUT/aars" "$OUT/res"
  unpack() { # dir-of-aars classes-dir
    [ -d "$1" ] || return 0
    for aar in "$1"/*.aar; do
      [ -e "$aar" ] || continue
      d=$OUT/aars/$(basename "$aar" .aar)
      mkdir -p "$d"; unzip -qq -o "$aar" -d "$d"
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] || continue
        rc=0; unzip -qq -o "$jar" -d "$2" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' 2>/dev/null || rc=$?
        [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "android-prep: unzip $jar failed ($rc)" >&2; exit 1; }  # 11: an -x pattern matched nothing
      done
    done
  }
  unpack "$T/aar" "$T/classes"
  unpack "$T/aar-test" "$T/test-classes"

  # 2. each library's res/, rewritten where aapt (v1) is stricter than the aapt2 the AARs were built with
  for d in "$OUT"/aars/*; do
    [ -d "$d/res" ] || continue
    r=$OUT/res/$(basename "$d"); cp -r "$d/res" "$r"
    #  <id name="x"/>                       -> <item type="id" name="x"/>   (aapt: "Found tag id where item is expected")
    #  <attr format=".." name="android:x"/> -> <attr name="android:x"/>    (aapt: "Attribute android:x has already been defined")
    find "$r" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/ s# format="[^"]*"##'
    #  @id/x used before the line that declares @+id/x -> @+id/x   (aapt: "No resource found that matches the given name")
    find "$r" \( -path '*/layout*' -o -path '*/xml*' \) -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#="@id/#="@+id/#g'
  done
  echo "$stamp" > "$OUT/aars.stamp"; touch "$T/classes/.aars-unpacked"
fi

# 3. aapt: the app's R.java (final ids) + R.txt + resources.ap_.  -S order is priority: app res first.
rm -rf "$GEN"; mkdir -p "$GEN"
S_ARGS=(); [ -d "$BASE/src/main/res" ] && S_ARGS=(-S "$BASE/src/main/res")
for r in "$OUT"/res/*; do [ -d "$r" ] && S_ARGS+=(-S "$r"); done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${S_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" --custom-package "$PKG" \
  -J "$GEN" --output-text-symbols "$OUT" -F "$OUT/resources.ap_"

# 4. R.java of each library package: the symbols of its R.txt, with the app's final values
#    (what the Android Gradle plugin does; aapt's --extra-packages would copy the whole app R into every package)
declare -A RTXT=()
for d in "$OUT"/aars/*; do
  [ -s "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && RTXT[$p]="${RTXT[$p]:-} $d/R.txt"
done
#    com.facebook.core.R and com.facebook.login.R: the code reaches AppCompat's and Material's ids, attrs and
#    layouts through them (no Facebook AAR is served), and one id of its own (button): those symbols, plus the app's ids
grep '^int id ' "$OUT/R.txt" > "$OUT/R-ids.txt"
for p in com.facebook.core com.facebook.login; do
  RTXT[$p]="$(echo "$OUT"/aars/androidx.appcompat.appcompat-*/R.txt "$OUT"/aars/com.google.android.material.material-*/R.txt) $OUT/R-ids.txt"
done
for p in "${!RTXT[@]}"; do
  f=$GEN/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    FNR==NR { key=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[key]=v; jt[key]=$1; next }
    { key=$2" "$3
      if ((key in val) && !(key in seen)) { seen[key]=1; types[$2]=1; body[$2]=body[$2] "    public static " jt[key] " " $3 " = " val[key] ";\n" } }
    END {
      print "/* generated by tools/android-prep.sh from R.txt files */"
      print "package " pkg ";"
      print "public final class R {"
      for (t in types) { print "  public static final class " t " {"; printf "%s", body[t]; print "  }" }
      print "}"
    }' "$OUT/R.txt" ${RTXT[$p]} > "$f"
done

# 5. Robolectric's build-system properties (binary resources: it loads android_resource_apk)
rm -rf "$CFG"; mkdir -p "$CFG"
{
  echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$OUT/resources.ap_"
  echo "android_custom_package=$PKG"
  [ -d "$BASE/src/main/assets" ] && echo "android_merged_assets=$BASE/src/main/assets"
} > "$CFG/test_config.properties"

# the copies are unpacked: drop them, so that a changed version leaves no stale .aar behind
rm -rf "$T/aar" "$T/aar-test"
echo "android-prep: $(ls "$OUT"/aars | wc -l) AARs, $(find "$GEN" -name R.java | wc -l) R classes, resources.ap_ $(stat -c %s "$OUT/resources.ap_") bytes"
