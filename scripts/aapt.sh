#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes, test-only ones into
# target/test-classes), then runs Debian's aapt 1 once over the app's and the AARs'
# resources: R.java for the app and every AAR package, and target/resources.ap_.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
main_list="$1"; test_list="$2"
mkdir -p "$target/aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # aar, classes dir
  local aar="$1" out="$2" name dir
  name="$(basename "$aar" .aar)"; dir="$target/aars/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ ! -f "$out/.aar-$name" ]; then
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"; done
    touch "$out/.aar-$name"
  fi
  if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}

res_args=(); pkgs=(sound.recorder.widget)
IFS=':' read -r -a main_aars <<< "$(cat "$main_list")"
IFS=':' read -r -a test_aars <<< "$(cat "$test_list")"
for aar in "${main_aars[@]}"; do [ -n "$aar" ] && unpack "$aar" "$target/classes"; done
for aar in "${test_aars[@]}"; do
  [ -z "$aar" ] && continue
  case ":$(cat "$main_list"):" in *":$aar:"*) ;; *) unpack "$aar" "$target/test-classes";; esac
done

assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra="$(IFS=:; echo "${pkgs[*]}")"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
