#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AAR libraries, puts their classes
# on the class path, and runs Debian's aapt to make R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=maoni.nuanmo.xinmyre
# Packages that get a copy of the app's R (they import it under their own name).
COPY_PACKAGES="he.chu.yang"

unpack() { # aar, folder, classes folder
    local aar=$1 dir=$2 classes=$3
    [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && return 0
    rm -rf "$dir"; mkdir -p "$dir" "$classes"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 lacks some newer syntax: fix it in the unpacked copy.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
}

mkdir -p $T/classes $T/test-classes
for aar in $T/aar/main/*.aar; do
    unpack "$aar" "$T/aar/unpacked/$(basename "$aar" .aar)" $T/classes
done
for aar in $T/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$T/aar/main/$name.aar" ] || unpack "$aar" "$T/aar/unpacked-test/$name" $T/test-classes
done

# aapt: the app's resources first, then each library's as overlays.
RES_ARGS=(-S src/main/res)
for dir in $T/aar/unpacked/*/; do
    [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
done
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" $T/rtxt
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${RES_ARGS[@]}" -A src/main/assets \
    -J "$GEN" -F $T/resources.ap_ --output-text-symbols $T/rtxt

APP_R="$GEN/${APP_PACKAGE//.//}/R.java"
for pkg in $COPY_PACKAGES; do
    mkdir -p "$GEN/${pkg//.//}"
    sed "s/^package $APP_PACKAGE;/package $pkg;/" "$APP_R" > "$GEN/${pkg//.//}/R.java"
done

# Each library's R, from the symbols its own R.txt names, with the merged ids. An inner class that
# the sources already hold as a top-level R$x file is left out (both would be R$x.class).
for dir in $T/aar/unpacked/*/; do
    [ -s "$dir/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] || continue
    out="$GEN/${pkg//.//}/R.java"
    [ -f "$out" ] && continue
    skip=$(find src stubs -path "*/${pkg//.//}/R\$*.java" 2>/dev/null | sed 's/.*R\$\(.*\)\.java/\1/' | tr '\n' ' ')
    mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" -v skip=" $skip " '
        FNR == NR { key = $2 " " $3; line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); val[key] = line; next }
        {
            type = $2; name = $3; key = type " " name
            if (index(skip, " " type " ") || !(key in val)) next
            if (!(type in seen)) { seen[type] = 1; order[++n] = type }
            decl = ($1 == "int[]") ? "int[]" : "int"
            v = val[key]; gsub(/[{}]/, "", v)
            if (decl == "int[]") v = "{" v "}"
            body[type] = body[type] "    public static " decl " " name " = " v ";\n"
        }
        END {
            print "package " pkg ";\n\npublic final class R {"
            for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
            print "}"
        }' $T/rtxt/R.txt "$dir/R.txt" > "$out"
done

# Robolectric finds the manifest, the resources and the R package through this file.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $T)/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
