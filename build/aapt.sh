#!/bin/sh
# Makes R.java (for the app's package, the packages the code imports R from, and each Android
# library's package) and the compiled resource table that Robolectric reads, with Debian's aapt.
# Usage: aapt.sh <project root> <unpacked AARs dir> <R output dir> <resources .ap_>
set -e
root=$1; aars=$2; out=$3; apk=$4
mkdir -p "$out" "$(dirname "$apk")"
res="-S $root/src/main/res"
extra="com.brivanix.kuaiya.web:lib.ws.shared.base:com.hzy.lib7z"
for d in "$aars"/*; do
  [ -s "$d/R.txt" ] || continue
  [ -d "$d/res" ] && res="$res -S $d/res"
  extra="$extra:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" $res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" -F "$apk" --extra-packages "$extra"
