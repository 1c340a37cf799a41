#!/usr/bin/env bash
# Android part of the plain Maven build; exec-maven-plugin runs it in generate-sources.
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aar-files/{main,test}
#     (SmartRefreshLayout's and ARouter's through tools/Jetify.java: support library -> AndroidX)
#  2. unzips their classes.jar (+ libs/*.jar) into target/classes (main and test AARs alike:
#     javac and surefire see target/classes anyway; kotlinc gets it through -classpath and writes
#     to target/kotlin-classes, never into a directory holding library classes)
#  3. drops Kotlin module files newer than kotlinc 1.7 can read (metadata > 1.8)
#  4. rewrites the few aapt2-only constructs of AAR values XML that Debian's aapt (v1) rejects
#  5. runs aapt once: app + AAR resources -> target/android/resources.ap_ (Robolectric binary
#     resources) and the symbol table target/android/R.txt
#  6. writes compact R.java files from R.txt: the app package with every symbol, each AAR package
#     with the symbols of its own R.txt -> target/generated-sources/r
#  0. (first) writes target/android/AndroidManifest.xml, the manifest aapt and Robolectric use: the
#     app's own, plus what Gradle would inject: package= (AGP "namespace"), <uses-sdk>, ${applicationId}.
#     AAR manifests are NOT merged (their providers/services/receivers are absent under Robolectric).
# Usage: android-resources.sh BASEDIR BUILDDIR FRAMEWORK_RES PACKAGE MIN_SDK TARGET_SDK
#        (FRAMEWORK_RES: a directory or apk holding a resources.arsc that Debian's aapt can read)
set -euo pipefail
BASE=$1; T=$2; FW=$3; APP_PKG=$4; MIN_SDK=$5; TARGET_SDK=$6
AAR=$T/aar; OUT=$T/android; GEN=$T/generated-sources/r; CLS=$T/classes
MANIFEST=$OUT/AndroidManifest.xml
log() { echo "android-resources: $*"; }
rm -rf "$AAR" "$OUT" "$GEN"
mkdir -p "$AAR" "$OUT/aar-ids/values" "$OUT/rjava" "$GEN" "$CLS"

# 0
sed -e 's/\${applicationId}/'"$APP_PKG"'/g' "$BASE/src/main/AndroidManifest.xml" > "$MANIFEST"
grep -qz '<manifest[^>]*package=' "$MANIFEST" || sed -i -z 's/<manifest /<manifest package="'"$APP_PKG"'" /' "$MANIFEST"
grep -q '<uses-sdk' "$MANIFEST" || sed -i -z 's#\(<manifest[^>]*>\)#\1\n    <uses-sdk android:minSdkVersion="'"$MIN_SDK"'" android:targetSdkVersion="'"$TARGET_SDK"'" />#' "$MANIFEST"

# kotlinc 1.7 fails on android-all 15's META-INF/*.kotlin_module (Kotlin 1.9): strip kotlinc's copy
if [ -f "$T/build-tools/android-all-for-kotlinc.jar" ]; then
  zip -q -d "$T/build-tools/android-all-for-kotlinc.jar" 'META-INF/*.kotlin_module' >/dev/null 2>&1 || true
fi

# 1 + 2
res_args=(); asset_args=(); lib_dirs=()
for scope in main test; do
  for f in "$T/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$AAR/$scope/$(basename "$f" .aar)
    mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    case $(basename "$f") in    # built against the support library: rewrite to AndroidX first
      io.github.scwang90.*|com.alibaba.*)
        java -cp "$T/build-tools/asm.jar:$T/build-tools/asm-commons.jar" "$BASE/tools/Jetify.java" \
          "$d/classes.jar" "$d/classes-jetified.jar" && mv "$d/classes-jetified.jar" "$d/classes.jar" ;;
    esac
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLS"; fi
    done
    [ "$scope" = main ] || continue                 # test AARs: classes only
    lib_dirs+=("$d")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
    if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then asset_args+=(-A "$d/assets"); fi
  done
done

# 3
for m in "$CLS"/META-INF/*.kotlin_module; do
  [ -f "$m" ] || continue
  read -r _ major minor _ < <(od -An -tu4 --endian=big -N16 "$m")
  if [ "$major" -gt 1 ] || [ "$minor" -gt 8 ]; then
    log "removed $(basename "$m") (Kotlin metadata $major.$minor > 1.8)"; rm -f "$m"
  fi
done

# 4a: framework is API 29: drop newer-qualified AAR resources and the lStar attr
if [ ${#lib_dirs[@]} -gt 0 ]; then
  find "$AAR/main" -type d -path '*/res/*' -regex '.*-v3[0-9]\(-.*\)?' -prune -exec rm -rf {} +
  find "$AAR/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i '/<attr name="android:lStar"\/>/d'
fi
# 4: <id name=".."/> -> <item type="id" ../>; no format= on android: attrs inside declare-styleable;
#    <dimen>30%</dimen> -> fraction item; ids that layouts use before their @+id (forward references)
if [ ${#lib_dirs[@]} -gt 0 ]; then
  find "$AAR/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
fi
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for d in "${lib_dirs[@]}"; do
    if [ -f "$d/R.txt" ]; then awk '$1=="int" && $2=="id" {print $3}' "$d/R.txt"; fi
  done | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$OUT/aar-ids/values/aar_ids.xml"

# 5: app res first (the first -S wins), then the AARs, then the forward-declared ids
app_res=(); [ -d "$BASE/src/main/res" ] && app_res=(-S "$BASE/src/main/res")
app_assets=(); [ -d "$BASE/src/main/assets" ] && app_assets=(-A "$BASE/src/main/assets")
aapt_cmd=(aapt package -f --auto-add-overlay -M "$MANIFEST"
  "${app_res[@]}" "${res_args[@]}" -S "$OUT/aar-ids"
  "${app_assets[@]}" "${asset_args[@]}"
  -I "$FW"
  -J "$OUT/rjava" --output-text-symbols "$OUT"
  -F "$OUT/resources.ap_")
echo "${aapt_cmd[*]}" > "$OUT/aapt-command.txt"
"${aapt_cmd[@]}"

# 6
gen_r() { # $1 package; $2... R.txt files naming the symbols to emit (none: all of the app's)
  local pkg=$1; shift
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" -v all=$([ $# -eq 0 ] && echo 1 || echo 0) '
    FNR==NR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[k]=v; arr[k]=$1; if (all) want[++n]=k; next }
    { k=$2" "$3; if (!(k in seen)) { seen[k]=1; want[++n]=k; libarr[k]=$1 } }
    END {
      print "package " pkg ";"; print "public final class R {"; print "  private R() {}"
      for (i=1;i<=n;i++) { split(want[i],p," "); if (!(p[1] in tseen)) { tseen[p[1]]=1; types[++nt]=p[1] } }
      for (t=1;t<=nt;t++) {
        print "  public static final class " types[t] " {"; print "    private " types[t] "() {}"
        for (i=1;i<=n;i++) { split(want[i],p," "); if (p[1]!=types[t]) continue
          if (!(want[i] in val))   # stale symbol of a library R.txt: keep the field so its code links
            print "    public static final int" (libarr[want[i]]=="int[]" ? "[] " p[2] " = {};" : " " p[2] " = 0;")
          else if (arr[want[i]]=="int[]") print "    public static final int[] " p[2] " = " val[want[i]] ";"
          else print "    public static final int " p[2] " = " val[want[i]] ";" }
        print "  }" }
      print "}" }' "$OUT/R.txt" "$@" > "$GEN/${pkg//.//}/R.java"
}
gen_r "$APP_PKG"
declare -A pkg_symbols=()
for d in "${lib_dirs[@]}"; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ "$pkg" = "$APP_PKG" ] || pkg_symbols[$pkg]+="$d/R.txt "
done
for pkg in "${!pkg_symbols[@]}"; do
  # shellcheck disable=SC2086
  gen_r "$pkg" ${pkg_symbols[$pkg]}
done
log "${#lib_dirs[@]} main AARs, ${#pkg_symbols[@]} library R classes + $APP_PKG.R, resources.ap_ $(du -h "$OUT/resources.ap_" | cut -f1)"
