#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied every AAR
# (all scopes, transitively) to $AARS. Needs: aapt, android-framework-res, unzip, javap (JDK).
#  1. unzips each AAR; rewrites the aapt2-only syntax in its res/ that aapt v1 rejects
#  2. merges every classes.jar (+ libs/*.jar) into $AARS/classes and copies them to target/classes
#  3. builds android-extra.apk: the public framework resources of SDK 35 that API-29 framework-res lacks
#  4. one aapt run: app R.java (final ids) + binary resources apk for Robolectric + R.txt
#  5. an R.java per library package, holding that library's symbols (its R.txt) with the app's ids
#  0. copies src/main/java, less the paths listed in build-skip.txt, to $SRC (the compiled source root)
set -euo pipefail
APP_PKG=$1 AARS=$2 RDIR=$3 APK=$4 CLASSES=$5 FRAMEWORK=$6 ANDROID_ALL=$7 SRC=$8
BASE=$(cd "$(dirname "$0")/.." && pwd)

rm -rf "$SRC"; mkdir -p "$SRC"; cp -a "$BASE/src/main/java/." "$SRC/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/build-skip.txt" | while read -r f; do
  if [ -n "$f" ]; then
    rm -f "$SRC/$f"
    # a skipped screen leaves the route table too, until it compiles
    c=$(basename "${f%.*}")
    sed -i -E "/[ .]$c(\.class|;)/d" "$SRC/com/alibaba/android/arouter/routes/ARouter\$\$Group\$\$UI.java"
  fi
done
AARCLASSES=$AARS/classes

res_args=() libs=()
rm -rf "$AARCLASSES"; mkdir -p "$AARCLASSES" "$CLASSES"
for aar in "$AARS"/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      #  <id name="x"/> (lifecycle, activity, savedstate)    -> <item type="id" name="x"/>
      #  format="..." on android: attrs in declare-styleable -> dropped (constraintlayout)
      #  <dimen name="x">30%</dimen> (material)             -> <item type="dimen" format="fraction">
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      #  forward references "@id/x" (material layouts)       -> "@+id/x"
      grep -rlE '"@id/' "$d/res" | xargs -r sed -i -E 's#"@id/#"@+id/#g' || true
      #  <macro name="m">?attr/v</macro> (material >= 1.7)   -> every @macro/m replaced by ?attr/v, macros dropped
      macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$d/res" || true)
      if [ -n "$macros" ]; then
        sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1"|\2"|g; s|@macro/\1<|\2<|g#' <<<"$macros" > "$d/macros.sed"
        grep -rlE '@macro/' "$d/res" | xargs -r sed -i -f "$d/macros.sed" || true
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E '/<macro name=.*<\/macro>/d' {} +
      fi
    fi
    touch "$d/.done"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$AARCLASSES"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then libs+=("$d"); fi
done
# javac and surefire find them in target/classes; kotlinc gets $AARCLASSES on its own -classpath (see pom)
cp -a "$AARCLASSES/." "$CLASSES/"

# Debian's framework-res.apk is API 29, but core >= 1.7 uses android:lStar (API 31) and material's -v31
# dirs use @android:color/system_*: every public android.R.* entry of android-all (SDK 35) that API 29
# lacks goes, with its real id, into a tiny "android" package (aapt -x => package id 0x01), a 2nd -I.
FWX=$(dirname "$APK")/android-extra
if [ ! -f "$FWX.apk" ]; then
  rm -rf "$FWX"; mkdir -p "$FWX/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$FWX/AndroidManifest.xml"
  aapt dump resources "$FRAMEWORK" 2>/dev/null \
    | sed -nE 's/.*spec resource 0x[0-9a-f]+ android:([a-z]+)\/([A-Za-z0-9_.]+):.*/\1 \2/p' | tr . _ > "$FWX/have.txt"
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' 'android.R$color' 'android.R$dimen' 'android.R$bool' \
      'android.R$integer' 'android.R$string' 'android.R$id' 'android.R$drawable' \
    | awk '/^public final class android.R\$/ { t = $4; sub(/.*\$/, "", t) }
           /static final int [A-Za-z0-9_]+ = -?[0-9]+;/ { v = $7; sub(/;/, "", v); print t, $5, v }' > "$FWX/all.txt"
  awk 'NR == FNR { have[$1 " " $2] = 1; next }
       !(($1 " " $2) in have) {
         t = $1; n = $2
         if (t == "attr") d = "<attr name=\"" n "\"/>"
         else if (t == "id") d = "<item type=\"id\" name=\"" n "\"/>"
         else if (t == "color" || t == "drawable") d = "<" t " name=\"" n "\">#00000000</" t ">"
         else if (t == "dimen") d = "<dimen name=\"" n "\">0dp</dimen>"
         else if (t == "bool") d = "<bool name=\"" n "\">false</bool>"
         else if (t == "integer") d = "<integer name=\"" n "\">0</integer>"
         else d = "<string name=\"" n "\">\"\"</string>"
         printf "  %s\n  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", d, t, n, $3 }
       BEGIN { print "<resources>" } END { print "</resources>" }' "$FWX/have.txt" "$FWX/all.txt" > "$FWX/res/values/public.xml"
  aapt package -f -x -M "$FWX/AndroidManifest.xml" -S "$FWX/res" -F "$FWX.apk" > "$FWX/aapt.log" 2>&1 \
    || { cat "$FWX/aapt.log"; exit 1; }
fi

# App resources first: with several -S, the first definition (left to right) wins; the AARs are overlays.
assets=(); if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi
rm -rf "$RDIR"; mkdir -p "$RDIR"
aapt package -f --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -I "$FWX.apk" \
  -m -J "$RDIR" --custom-package "$APP_PKG" --output-text-symbols "$RDIR" \
  -F "$APK" 2> >(grep -vE '^ResourceType W|Package not found for resource #0101' >&2)

# What aapt's --extra-packages would give (a full copy of the app's R per package: 27 x 2.5 MB here),
# cut down to each library's own symbols; ids are the app's, fields final (library code uses getstatic).
for d in "${libs[@]}"; do
  pkg=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  mkdir -p "$RDIR/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { need[$2 " " $3] = 1; next }
    ($2 " " $3) in need {
      if (!($2 in body)) order[++n] = $2
      v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$d/R.txt" "$RDIR/R.txt" > "$RDIR/${pkg//.//}/R.java"
done
rm "$RDIR/R.txt"
# the app's resources also serve its second module's R (com.example.yunmeibao.basecode)
mkdir -p "$RDIR/com/example/yunmeibao/basecode"
sed "s/^package com.example.yunmeibao.yunmeibao;/package com.example.yunmeibao.basecode;/" "$RDIR/${APP_PKG//.//}/R.java" > "$RDIR/com/example/yunmeibao/basecode/R.java"
