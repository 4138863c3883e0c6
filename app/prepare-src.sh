#!/bin/bash
# usage: prepare-src.sh <repo root> <out dir>
# Copies src/main/java into the folder that is compiled, less the files listed in build/left-out.txt
# (never compiled here; each line says why).
set -euo pipefail
root=$1; out=$2
# no class, stub or generated source of an earlier build may outlive its source
t=$(dirname "$out"); rm -rf "$out" "$t/classes" "$t/kaptStubs" "$t/generated-sources/kapt" "$t/generated-sources/kaptKotlin"; mkdir -p "$out"
cd "$root/src/main/java"
excl=$(mktemp)
sed 's/[[:space:]]*#.*//' "$root"/build/left-out.txt | grep -v '^$' | sort -u > "$excl"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort | comm -23 - "$excl" | tar -cf - -T - | tar -xf - -C "$out"
echo "prepare-src: $(find "$out" -type f | wc -l) files to compile, $(wc -l < "$excl") left out"
rm -f "$excl"
