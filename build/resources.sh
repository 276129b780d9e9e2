#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, then compiles src/main/res with their res into
# target/resources.ap_ (the resources Robolectric loads) and R classes for the app and for each
# support library package that has resources.
set -e
cd "$(dirname "$0")/.."
for aar in target/aar/*.aar; do
    [ -d "${aar%.aar}" ] || unzip -qo "$aar" -d "${aar%.aar}"
done
set --
packages=com.sydanex.recipe.recipeking
for dir in target/aar/com.android.support.*/; do
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        set -- "$@" -S "$dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "$@" --extra-packages "$packages" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
