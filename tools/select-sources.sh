#!/usr/bin/env bash
# Picks the sources the build compiles; exec-maven-plugin runs it in generate-sources.
#  - list mode (the default build): the files named in compiled-sources.txt (paths under
#    src/main/java, one a line, '#' starts a comment), and every source under stubs/ but
#    stubs/backend/ (the stand-in server, a program of its own)
#  - all mode (tools/try-all.sh): the whole of src/main/java and stubs/
# and writes BuildConfig.java as Android's build would generate it.
# Usage: select-sources.sh BASEDIR BUILDDIR MODE PACKAGE BUILD_TYPE VERSION_CODE VERSION_NAME
set -euo pipefail
BASE=$1; T=$2; MODE=$3; PKG=$4; BUILD_TYPE=$5; VERSION_CODE=$6; VERSION_NAME=$7
OUT=$T/selected-src; GEN=$T/generated-sources/buildconfig
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT" "$GEN/${PKG//.//}"
copy_tree() { # $1 dir; copies every .java/.kt below it, but stubs/backend
  (cd "$1" && find . \( -path ./backend -prune \) -o \( -name '*.java' -o -name '*.kt' \) -print) |
    while read -r f; do mkdir -p "$OUT/$(dirname "$f")"; cp "$1/$f" "$OUT/$f"; done
}
if [ "$MODE" = all ]; then
  copy_tree "$BASE/src/main/java"
else
  n=0
  while read -r f; do
    f=${f%%#*}; f=$(echo "$f" | xargs); [ -n "$f" ] || continue
    [ -f "$BASE/src/main/java/$f" ] || { echo "select-sources: listed but missing: $f" >&2; exit 1; }
    mkdir -p "$OUT/$(dirname "$f")"; cp "$BASE/src/main/java/$f" "$OUT/$f"; n=$((n + 1))
  done < "$BASE/compiled-sources.txt"
  echo "select-sources: $n files of src/main/java listed in compiled-sources.txt"
fi
[ -d "$BASE/stubs" ] && copy_tree "$BASE/stubs"
cat > "$GEN/${PKG//.//}/BuildConfig.java" <<JAVA
/** Automatically generated file, as Android's build writes it. */
package $PKG;

public final class BuildConfig {
  public static final boolean DEBUG = $([ "$BUILD_TYPE" = debug ] && echo true || echo false);
  public static final String APPLICATION_ID = "$PKG";
  public static final String BUILD_TYPE = "$BUILD_TYPE";
  public static final int VERSION_CODE = $VERSION_CODE;
  public static final String VERSION_NAME = "$VERSION_NAME";
}
JAVA
