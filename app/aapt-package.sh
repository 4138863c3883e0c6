#!/bin/bash
# usage: aapt-package.sh <repo root> <aar index.txt> <out dir>
# Generates R.java for the app package, vc.lib and every AAR package (one id space: --extra-packages)
# and the binary resource apk that Robolectric loads.
set -euo pipefail
base=$1; index=$2; out=$3
mkdir -p "$out/r"
S=(); P=(vc.lib)
while read -r pkg res coord; do
  [ "$res" != "-" ] && S+=(-S "$res")
  [ "$pkg" != "-" ] && P+=("$pkg")
done < "$index"
extra=$(IFS=:; echo "${P[*]}")
rm -rf "$out/r"/*
# aapt knows the framework of API 29: foreground service types added later stay for Robolectric,
# which reads the manifest itself, and are left out of aapt's copy
sed -E 's/ android:foregroundServiceType="[^"]*"//' "$base/src/main/AndroidManifest.xml" > "$out/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$out/AndroidManifest.xml" -S "$base/src/main/res" "${S[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/r" --extra-packages "$extra" -F "$out/resources.ap_"
# aapt rejects res/navigation: the graph is res/xml/nav_graph.xml, and R.navigation.nav_graph names it
r="$out/r/com/jalronex/vconsol/R.java"
sed -i '$ d' "$r"
printf '    public static final class navigation {\n        public static final int nav_graph = xml.nav_graph;\n    }\n}\n' >> "$r"
echo "aapt: $(find "$out/r" -name R.java | wc -l) R.java files, apk $(stat -c %s "$out/resources.ap_") bytes"
