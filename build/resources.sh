#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, resources kept
# per AAR), then links src/main/res, the assets and every AAR's res with aapt into target/app.ap_,
# generating R for the app, com.melvemex and each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; OUT=$T/aar-unpacked; GEN=$T/generated-sources/r
mkdir -p "$OUT" "$T/classes" "$GEN"
RES_ARGS=(); PKGS=(com.melvemex)
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$OUT/$name"
  if [ ! -d "$dir" ]; then
    abs=$(realpath "$aar"); mkdir -p "$dir"; (cd "$dir" && jar xf "$abs")
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    abs=$(realpath "$jar"); (cd "$T/classes" && jar xf "$abs")
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$T/classes/META-INF"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  "${ASSETS[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" -F "$T/app.ap_" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
