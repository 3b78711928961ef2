#!/usr/bin/env bash
# Puts the AAR dependencies into the build (Maven puts no AAR on a class path) and makes R with aapt.
# Main AARs: classes into target/classes, res into the aapt call; test AARs: classes into target/test-classes.
# Debian's aapt v1 rejects three aapt2 forms in library res: they are rewritten in the exploded copies.
set -euo pipefail
T=target
OUT="${AAPT_OUT:-$T}"  # AAPT_OUT=/tmp/x checks res without touching the build
mkdir -p "$T/classes" "$T/test-classes" "$T/exploded" "$OUT/generated-sources/aapt" "$OUT/android"
res_args=()
packages=()
for scope in main test; do
    out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
    for aar in "$T/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        d="$T/exploded/$(basename "$aar" .aar)"
        if [ ! -d "$d" ]; then
            unzip -q -o "$aar" -d "$d"
            if [ -d "$d/res" ]; then
                find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e \
                    's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
                     s/<attr format="[^"]*" name="(android:[^"]*)"\s*\/>/<attr name="$1"\/>/g;
                     s/<attr name="(android:[^"]*)" format="[^"]*"\s*\/>/<attr name="$1"\/>/g' {} +
                find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
            fi
        fi
        [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$out" -x 'META-INF/*'
        for lib in "$d"/libs/*.jar; do [ -e "$lib" ] && unzip -qq -o "$lib" -d "$out" -x 'META-INF/*'; done
        if [ "$scope" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
            res_args+=(-S "$d/res")
            # androidx.cardview's R is the project's own src/main/java/androidx/cardview/R.java
            [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$OUT/generated-sources/aapt" --extra-packages "$extra" \
    -F "$OUT/android/resources.ap_"
