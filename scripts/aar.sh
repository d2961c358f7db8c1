#!/usr/bin/env bash
# Run by Maven at generate-sources. Unzips the AARs that Maven copied to target/aars, puts their classes in
# target/classes (where javac and surefire see them), and links the app's resources with the libraries'
# with Debian's aapt2 into target/generated-sources/r (R.java) and target/resources.ap_ (with the assets).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/res-flat $T/generated-sources/r
mkdir -p $T/aar $T/res-flat $T/classes $T/generated-sources/r
libs=()
extra=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d $T/classes
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o $T/res-flat/$name.zip
        libs+=(-R $T/res-flat/$name.zip)
    fi
    if [ -f "$dir/R.txt" ]; then
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -f $T/classes/module-info.class
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
aapt2 link -o $T/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml -A src/main/assets "${libs[@]}" $T/res-flat/app.zip \
    --auto-add-overlay --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${extra[*]}")"
