#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the AARs' classes on the class paths, makes R with Debian's
# aapt, writes Robolectric's test config and the stand-in server's certificate.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)

# Unpacks each AAR of target/aar/<scope> and its jars into the given class folder.
unpack() {
    for aar in "$target/aar/$1"/*.aar; do
        dir="$target/aars/$1/$(basename "$aar" .aar)"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            (cd "$dir" && jar xf "$aar")
        fi
        mkdir -p "$2"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
        done
    done
}
unpack main "$target/classes"
unpack test "$target/test-classes"

resources=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aars/main/*/; do
    if [ -d "$dir/res" ]; then resources+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${resources[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.summview.android.bet
PROPS

# One certificate for every host name of stubs/hosts; the same file is the clients' trust store.
if [ ! -f "$target/standin/standin.p12" ]; then
    mkdir -p "$target/standin"
    names=$(awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (i > 2 ? "," : ""), $i}' "$base/stubs/hosts")
    keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
        -ext "SAN=$names" -storetype PKCS12 -keystore "$target/standin/standin.p12" \
        -storepass changeit -keypass changeit >/dev/null
fi
