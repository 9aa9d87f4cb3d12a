#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path and builds R and the
# resource package with Debian's aapt (facts in ../shared/notes/build-recipe.md).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; AAR=$T/aar; GEN=$T/generated-sources/r; LIBGEN=$T/generated-sources/r-lib
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $AAR $T/classes $T/test-classes $GEN

# 1. Unpack each AAR once; its classes go to target/classes (main) or target/test-classes (test only).
unpack() { # $1 = aar path, $2 = classes dir
  local name; name=$(basename "$1" .aar)
  if [ ! -f "$AAR/$name/.done" ]; then
    rm -rf "$AAR/$name"; mkdir -p "$AAR/$name"; unzip -qo "$1" -d "$AAR/$name"
    for j in "$AAR/$name"/classes.jar "$AAR/$name"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    if [ -d "$AAR/$name/res" ]; then # aapt v1 rejects three bits of newer syntax
      find "$AAR/$name/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
        -e 's#"@id/#"@+id/#g'
    fi
    touch "$AAR/$name/.done"
  fi
  echo "$AAR/$name"
}
main=$(tr ':' '\n' < $T/aars.txt | grep . || true)
dirs=()
for a in $main; do dirs+=("$(unpack "$a" $T/classes)"); done
for a in $(tr ':' '\n' < $T/aars-test.txt | grep . || true); do
  echo "$main" | grep -qxF "$a" || unpack "$a" $T/test-classes >/dev/null
done

# 2. aapt: R for the app and for each library package whose classes use its R.
res=(); pkgs=()
for d in "${dirs[@]}"; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ -f "$d/classes.jar" ] && { unzip -p "$d/classes.jar" || true; } | grep -qa "${p//.//}/R\\$"; then
    pkgs+=("$p")
  fi
done
MANIFEST=${MANIFEST:-src/main/AndroidManifest.xml}
APPRES=(); [ -d src/main/res ] && APPRES=(-S src/main/res)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
stamp=$( { cat "$MANIFEST"; find src/main/res src/main/assets -type f 2>/dev/null | sort | xargs -r md5sum; printf '%s\n' "${pkgs[@]}"; } | md5sum | cut -d' ' -f1)
if [ "$(cat $T/r.stamp 2>/dev/null)" != "$stamp" ] || [ ! -f $T/resources.ap_ ]; then
  rm -rf $GEN $LIBGEN; mkdir -p $GEN $LIBGEN
  extra=$(IFS=:; echo "${pkgs[*]}")
  aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${APPRES[@]}" "${res[@]}" "${ASSETS[@]}" -I $FRAMEWORK \
    --extra-packages "$extra" -J $LIBGEN -F $T/resources.ap_
  # The app's R is compiled with the app's sources; the libraries' R once here, into target/classes.
  mkdir -p $GEN/net/calrirel/timesheet
  mv $LIBGEN/net/calrirel/timesheet/R.java $GEN/net/calrirel/timesheet/R.java
  find $LIBGEN -name R.java > $T/lib-r.txt
  javac -nowarn -encoding UTF-8 -d $T/classes @$T/lib-r.txt
  echo "$stamp" > $T/r.stamp
fi
