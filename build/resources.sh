#!/usr/bin/env bash
# Unpacks the AARs copied by maven-dependency-plugin, puts their classes on the class path
# (target/aar-classes) and runs aapt once for the app and every library: R sources + resource apk.
# Usage: resources.sh <buildDir> <lenient: true|false>
set -euo pipefail
B="$1"; LENIENT="${2:-false}"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
U="$B/aar-unpacked"; C="$B/aar-classes"
rm -rf "$U" "$C" "$B/generated-sources/r"; mkdir -p "$U" "$C" "$B/generated-sources/r"
RES_ARGS=(); PKGS=()
for aar in "$B"/aars/*.aar; do
    name="$(basename "$aar" .aar)"; d="$U/$name"
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$C" 
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$C" ; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # aapt v1 does not read three forms that newer AAR resources use: rewrite them.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e '/<declare-styleable/,/<\/declare-styleable>/ s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
            -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        RES_ARGS+=(-S "$d/res")
        pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
        [ -n "$pkg" ] && PKGS+=("$pkg")
    fi
done
EXTRA="$(IFS=:; echo "${PKGS[*]}")"
if ! aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" \
        -I /usr/share/android-framework-res/framework-res.apk \
        -S "$ROOT/src/main/res" "${RES_ARGS[@]}" \
        -J "$B/generated-sources/r" -F "$B/resources.ap_" --extra-packages "$EXTRA"; then
    echo "aapt failed" >&2
    [ "$LENIENT" = "true" ] || exit 1
fi
