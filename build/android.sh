#!/bin/bash
# Build step run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied
# under target/aars, puts their classes on the class paths (main: target/classes, test-only:
# target/test-classes) and runs Debian's aapt over the app's and the libraries' resources, which
# makes R for the app and for each library package, and the resource package Robolectric loads.
set -e
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)

unpack() { # $1: main or test, $2: where the classes go
    mkdir -p "$2"
    find "$target/aars/$1" -name '*.aar' 2>/dev/null | while read -r aar; do
        relative=${aar#"$target/aars/$1/"}
        dir=$target/aar/$1/$(dirname "$relative" | tr / .)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
    done
}
unpack main "$target/classes"
unpack test "$target/test-classes"

libraries=() packages=()
for dir in "$target"/aar/main/*/; do
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        libraries+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
    "${libraries[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
